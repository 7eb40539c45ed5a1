/*
 * Hex-encoded MD5 helpers: an HMAC-MD5 signature over concatenated text with a caller key, and a
 * plain MD5 of a file's bytes. hmacMd5Hex joins its three parts, signs them through hmacMd5 and
 * encodes the result with bytesToHexString. fileMd5 streams the file into one class-level digest
 * under a lock and encodes with toHexString.
 */
package com.mirodex.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import logging.LogUtils;

public class HmacMd5Utils {
    //签名算法名称
    public final static String HMAC_MD5_ALGORITHM = "HmacMD5";
    /**
     * Lower-case hex symbols indexed by a 4-bit nibble value.
     */
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * One digest is shared by all fileMd5 calls, which take turns on it; it is reset after each file.
     */
    protected static MessageDigest DIGEST = null;

    static{
        try {
            DIGEST = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logMessage(HmacMd5Utils.class.getName()+"初始化失败，MessageDigest不支持MD5Util。");
            e.printStackTrace();
        }
    }
  
    /**
     * Masking before shifting keeps both indexes in 0 to 15 for negative bytes, e.g. byte -1
     * (0xFF) appends "ff".
     */
    private static  void appendHexByte(byte b, StringBuffer buf) {   
        char c = hexDigits[(b & 0xf0) >> 4];   
        char d = hexDigits[b & 0xf];   
        buf.append(c);   
        buf.append(d);   
    }   
  
    private static String toHexString(byte[] b) {   
        return toHexRange(b, 0, b.length);   
    }   
  
    private static String toHexRange(byte[] b, int start, int nbytes) {   
        StringBuffer buf = new StringBuffer(nbytes * 2);   
        int end = start + nbytes;   
        for (int i = start; i < end; i++) {   
            appendHexByte(b[i], buf);   
        }   
        return buf.toString();   
    }

    /** 将字节数组转换为16进制字符串
     * @param src
     *            字节数组
     * @return
     */
    public static String bytesToHexString(byte[] src) {
        // Values below 16 get a leading zero so each byte takes exactly two characters, e.g. 0x0A
        // gives "0a", not "a".
        StringBuffer stringBuilder = new StringBuffer(src.length * 2);

        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            if (v < 0x10) { // 填充一个0
                stringBuilder.append('0');
            }
            stringBuilder.append(Integer.toHexString(v));
        }
        return stringBuilder.toString();
    }

    /**
     * 计算HMAC-MD5签名
     *
     * @return
     * @throws Exception
     */
    public static byte[] hmacMd5(byte[] plainText, String key) throws Exception {
        // Key bytes come from the platform default charset, so a non-ASCII key can sign
        // differently under another charset.
        Key sk = new SecretKeySpec(key.getBytes(), HMAC_MD5_ALGORITHM);
        // 获得 Mac 实例
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        // 初始化 mac
        mac.init(sk);
        // 执行消息摘要
       return  mac.doFinal(plainText);
    }

   //读取文件并计算其MD5摘要
    public static String fileMd5(String inputFile) throws IOException {
        // 输入流
        InputStream fis;
        // 1K的缓冲
        byte[] buffer = new byte[1024];
        // 读取数据的长度
        int numRead = 0;
        // 获取输入流
        fis = new FileInputStream(new File(inputFile));
        // Locking the shared digest stops concurrent calls from mixing bytes of two files into one
        // result.
        synchronized (DIGEST) {
            try {
                // 读取数据并更新摘要
                while ((numRead = fis.read(buffer)) > 0) {
                    DIGEST.update(buffer, 0, numRead);
                }

                return toHexString(DIGEST.digest());
            } finally {
                DIGEST.reset();
                // 关闭输入流
                fis.close();
            }
        }
    }


    /**
     * HmacMD5 签名示例
     */
    public static void  printHmacSample(String[] args) throws Exception {
        //密钥
        String appsecret = "YOUR_APP_SECRET";

        byte[] k1 = "{\"name\":\"zhangsan\"}".getBytes();

         // Signs a fixed JSON text passed as the middle part, with empty first and last parts, and
         // prints the hex result.
         System.out.println(hmacMd5Hex("","{\"name\":\"zhangsan\"}","",appsecret));
    }

    //返回HmacMD5签名的十六进制字符串
    public  static String hmacMd5Hex(String k1,String k2,String k3 ,String secretKey) {
        //密钥
        String appsecret = secretKey;
        // Parts are joined with no separator, so ("ab","c","") and ("a","bc","") sign the same
        // text; any failure is printed and null is returned.
        byte[] plainText = (k1+k2+k3).getBytes();
        try {
            return  bytesToHexString(HmacMd5Utils.hmacMd5(plainText, appsecret));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	
	 
}
