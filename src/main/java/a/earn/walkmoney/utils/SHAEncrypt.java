package a.earn.walkmoney.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA加密。
 */
public class SHAEncrypt {

  /**
   * SHA-256 加密数据。
   * 
   * @param data
   *            要加密的数据。
   * @return 返回加密后的数据，返回null标识失败。
   */
  public static String SHA256(String data) {
    return SHA(data, "SHA-256");
  }

  /**
   * SHA-512 加密数据。
   * 
   * @param data
   *            要加密的数据。
   * @return 返回加密后的数据，返回null标识失败。
   */
  public static String SHA512(String data) {
    return SHA(data, "SHA-512");
  }

  /**
   * 使用指定的算法（512或256）加密。
   * 
   * @param data
   *            要加密的数据。
   * @param alg
   *            要使用的算法，应该是"SHA-256"或"SHA-512"。
   * @return 返回加密后的数据，返回null标识失败。
   */
  private static String SHA(String data, String alg) {
    // Null or empty input returns null, and so does an unknown algorithm name.
    if (data != null && data.length() > 0) {
      try {
        MessageDigest sha = MessageDigest.getInstance(alg);
        sha.update(data.getBytes());
        byte[] byteBuffer = sha.digest();
        StringBuffer hexString = new StringBuffer();
        // 字节数组转换为 十六进制数
        for (int i = 0; i < byteBuffer.length; i++) {
          // Masking stops negative bytes from sign-extending into eight hex digits.
          String shaHex = Integer.toHexString(byteBuffer[i] & 0xFF);
          // Pads each byte to two hex digits, so SHA-256 yields 64 lowercase characters and
          // SHA-512 yields 128.
          if (shaHex.length() == 1) {
            hexString.append('0');// 高位补0
          }
          hexString.append(shaHex);
        }
        return hexString.toString();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

}
