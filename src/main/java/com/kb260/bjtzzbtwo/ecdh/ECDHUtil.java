/*
 * Runs one side of an ECDH key agreement on secp384r1 with Bouncy Castle. Each call makes a fresh
 * key pair and combines its private key with the peer's Base64 point. It returns the Base64 own
 * public key and the Base64 shared secret.
 */
package com.kb260.bjtzzbtwo.ecdh;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;

/**
 * ECDH密钥协商算法
 */
public class ECDHUtil {

	/**
	 * 获取初始密钥
	 * @return 本方公钥和协商出的密钥（Base64），失败时为null
	 */
	public static String[] initKey( String cpub) {
		try {
			String name = "secp384r1";
			X9ECParameters ecP = CustomNamedCurves.getByName(name);
			ECDomainParameters ecSpec = new ECDomainParameters(ecP.getCurve(), ecP.getG(), ecP.getN(), ecP.getH(), ecP.getSeed());
			ECKeyPairGenerator g = new ECKeyPairGenerator();
			g.init(new ECKeyGenerationParameters(ecSpec, new SecureRandom()));
			ECDHBasicAgreement aKeyAgree = new ECDHBasicAgreement();
			AsymmetricCipherKeyPair aKeyPair =  g.generateKeyPair();
			aKeyAgree.init(aKeyPair.getPrivate());
			ECPublicKeyParameters apubicKey = (ECPublicKeyParameters) aKeyPair.getPublic();
			// The uncompressed point for this curve is 97 bytes (one prefix byte plus two 48-byte
			// coordinates), about 132 Base64 characters; the peer needs it to reach the same
			// secret.
			String apub = Base64.toBase64String(apubicKey.getQ().getEncoded(false));

			ECPoint ecp = ecSpec.getCurve().decodePoint(Base64.decode(cpub));
			ECPublicKeyParameters ecPublicKey = new ECPublicKeyParameters(ecp, ecSpec);
			BigInteger miyao1 = aKeyAgree.calculateAgreement(ecPublicKey);
			// Leading zero bytes are dropped, so the secret is usually 48 bytes (64 Base64
			// characters) but can be shorter.
			String	miyao = Base64.toBase64String(BigIntegers.asUnsignedByteArray(miyao1));

			return new String[]{apub,miyao};
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
