package com.dallanex.mcharge;

/** Values shared with the payment service. */
class PayConstants {
	/** The key the card number is encrypted with (CryptoUtils). */
	static final String encryptKey = "mcharge";
}
