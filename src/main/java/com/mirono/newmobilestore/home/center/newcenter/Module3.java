/*
 * Builds the subject block of the home screen. The first subject's big image becomes a banner that
 * opens that subject through CenterInetnt.startPage, and a "more" text opens SubjectListActivity.
 * The list must hold at least one entry when getView runs, because entry 0 is read at once.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.subject.SubjectListActivity;
import com.mirono.newmobilestore.util.ImageUtil;

import java.util.List;

public class Module3 implements ITemplate {
    private List<DetailItemBean> subjectList = null;

    public Module3(List<DetailItemBean> subjectList) {
        super();
        this.subjectList = subjectList;
    }

    @Override
    public View getView(LayoutInflater inflater, final Context c) {
        View view = inflater.inflate(R.layout.index_module3, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.modeule3_image);
        // Only entry 0 is used; any further subjects in the list are not shown here.
        ImageUtil.display(subjectList.get(0).getBigimgurl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DetailItemBean bean = subjectList.get(0);
                CenterInetnt
                        .startPage(c, bean.getRel_type(), bean.getLinkurl(), bean.getTittle(), bean.getWapurl(), bean.getIconimgurl(), bean.getShareContent());
            }
        });

        TextView modeule_moretext3 = (TextView) view.findViewById(R.id.modeule_moretext3);
        modeule_moretext3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "more" link ignores the list and always opens the full subject list screen.
                c.startActivity(new Intent(c, SubjectListActivity.class));
            }
        });

        return view;
    }

}
