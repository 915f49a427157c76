/*
 * Encrypts and decrypts byte arrays, or decrypts a byte stream, with javax.crypto AES in CBC mode
 * with PKCS5 padding. Each call builds a fresh Cipher from the key and IV it is given, so calls do
 * not depend on one another. The only state left behind is m_iv, the IV of the latest call, which
 * GetIV and GetIVBytes return.
 */
package com.lorvidor.sdk.streaming;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES128CBC {
	// AES 암호화
	public byte[] encrypt(byte[] src, byte[] skey, byte[] iv) throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException 
	{
		if(m_iv != null) m_iv = null;
		m_iv = new IvParameterSpec(iv) ;
		
		cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		
		SecretKeySpec newKey = new SecretKeySpec(skey, "AES");
		// init throws InvalidKeyException for a key that is not a valid AES length, and
		// InvalidAlgorithmParameterException unless the IV is 16 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, newKey, new IvParameterSpec(iv));

		// Output is padded to whole 16-byte blocks: 20 input bytes give 32, and exactly 16 also
		// give 32, because a full padding block is added.
		return cipher.doFinal(src);
	}
	

	// AES 복호화
	public byte[] decrypt(byte[] src, byte[] skey, byte[] iv) throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException 
	{
		if(m_iv != null) m_iv = null;
		m_iv = new IvParameterSpec(iv) ;
		
		cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		
		SecretKeySpec newKey = new SecretKeySpec(skey, "AES");
		cipher.init(Cipher.DECRYPT_MODE, newKey, new IvParameterSpec(iv));

		// A wrong key or IV, or damaged data, usually ends in BadPaddingException; input whose
		// length is not a multiple of 16 gives IllegalBlockSizeException.
		return cipher.doFinal(src);
	}
	
	public byte[] decrypt(ByteArrayInputStream src, byte[] skey, byte[] iv) throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, IOException 
	{
		if(m_iv != null) m_iv = null;
		m_iv = new IvParameterSpec(iv) ;
		
		cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		
		SecretKeySpec newKey = new SecretKeySpec(skey, "AES");
		cipher.init(Cipher.DECRYPT_MODE, newKey, new IvParameterSpec(iv));
		
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Decryption happens as the stream is read; each read's count is written out as returned
        // until the end of the stream gives -1.
        CipherInputStream cis = new CipherInputStream(src, cipher);
        
        byte[] buff = new byte[16];
        
        while (true) {
            int nRtn = cis.read(buff);
            
            if( nRtn < 0 )
                break;
            
            baos.write(buff, 0, nRtn);
        }

		return baos.toByteArray();
	}
	
	/**
	 * Returns the IV from the most recent call, or null before any call.
	 */
	public IvParameterSpec GetIV()
	{
		return m_iv;		
	}
	
	public byte[] GetIVBytes()
	{
		if(m_iv == null) return null;
		
		return m_iv.getIV();		
	}
		
	private IvParameterSpec m_iv;
	
	private final static String CIPHER_ALGORITHM = "AES/CBC/PKCS5PADDING";
	private Cipher cipher;
}
