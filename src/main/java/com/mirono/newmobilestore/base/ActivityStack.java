/*
 * Keeps a static stack of the app's open activities, with the first-added at index 0 and the most
 * recent on top. Callers push with addActivity and pop with removeActivity. The other methods
 * inspect that order, for example whether NewHomeActivity is at the bottom or the top.
 * returnFirst, removeAll and both homeFirstPager branches call finish on entries, but only
 * homeFirstPager also clears or rebuilds the stack. killApplication reports to UmStatistics and
 * then ends the process.
 */
package com.mirono.newmobilestore.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.start.StartActivity;
import com.mirono.newmobilestore.util.UmStatistics;

import java.util.Stack;

public final class ActivityStack
{
	private static ActivityStack instance = null;
	/**
	 * The stack is static, so every caller shares it for the life of the process.
	 */
	private static Stack<Activity> stack = null;

	public static ActivityStack getInstance()
	{
		if(instance == null)
			instance = new ActivityStack();

		return instance;
	}

	private ActivityStack()
	{
		if(stack == null)
			stack = new Stack<Activity>();
	}

	public boolean isHomeNow()
	{
		if(stack.isEmpty())
		{
			return false;
		}
		Activity activity = stack.peek();
		return activity.getClass().equals(NewHomeActivity.class);

	}

	private int getStackSize()
	{
		int result = 0;
		if(!isStackEmpty())
			result = stack.size();
		return result;
	}

	/**
	 * An activity that is already present is moved to the top instead of being added twice.
	 */
	public void addActivity(Activity e)
	{
		if(stack.size() != 0)
			if(stack.contains(e))
				stack.remove(e);
		stack.add(e);
	}

	public void removeActivity(Activity activity)
	{
		if(!isStackEmpty())
			stack.remove(activity);
	}

	public void cleanStack()
	{
		stack.removeAll(stack);
	}

	/**
	 * Finishes every activity above the bottom one but leaves all of them in the stack.
	 */
	public void returnFirst()
	{
		if(stack != null && !stack.isEmpty())
			for(int i = 1; i < stack.size(); i++)
			{
				Activity temp = stack.get(i);
				if(temp != null)
					temp.finish();
			}

	}

	public boolean isHomeFirst()
	{
		return stack != null
				&& !stack.isEmpty()
				&& NewHomeActivity.class.equals(stack.get(0).getClass());
	}

	/**
	 * If NewHomeActivity is at the bottom, the activities above it are finished and the stack is
	 * reduced to that one home entry. Otherwise every activity is finished, the stack is cleared,
	 * and StartActivity is launched in a new task.
	 */
	public void homeFirstPager(Context c)
	{
		if(stack != null && !stack.isEmpty())
		{
			if(NewHomeActivity.class.equals(stack.get(0).getClass()))
			{
				if(stack.size() > 1)
					for(int i = 1; i < stack.size(); i++)
					{
						Activity temp = stack.get(i);
						if(temp != null)
							temp.finish();
					}
				Activity temp = stack.get(0);
				cleanStack();
				stack.add(temp);

			}
			else
			{
				for(int i = 0; i < stack.size(); i++)
				{
					Activity temp = stack.get(i);
					if(temp != null)
						temp.finish();
				}
				cleanStack();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setClass(c, StartActivity.class);
				c.startActivity(intent);
			}

		}
	}

	/**
	 * Finishes all activities but does not empty the stack.
	 */
	public void removeAll()
	{
		if(stack == null || stack.isEmpty())
			return;
		for(int i = 0; i < stack.size(); i++)
		{
			Activity temp = stack.get(i);
			if(temp != null)
				temp.finish();
		}
	}

	public void lookingStack()
	{

	}

	/**
	 * The statistics call runs first because killProcess and exit end the process straight away.
	 */
	public void killApplication()
	{
		if(theLast() != null)
		{
			UmStatistics.destroy(theLast());
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public boolean isStackEmpty()
	{
		boolean result = false;
		if(stack == null)
			result = true;
		if(stack != null)
			if(stack.size() == 0)
				result = true;
		return result;
	}

	public boolean hasInStack(Class<?> classz)
	{
		boolean has = false;
		for(int i = 0; i < stack.size(); i++)
		{
			if(classz.equals(stack.get(i).getClass()))
			{
				has = true;
				break;
			}
		}
		return has;
	}

	public Activity theLast()
	{
		Activity result = null;
		if(stack == null || stack.size() == 0)
			return null;
		else
			result = stack.peek();
		return result;
	}

}
