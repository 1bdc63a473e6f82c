package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The user of a login (CK_USER_TYPE): 0 the security officer, 1 the normal user.
 */
public class UserType implements Serializable {
  public static final UserType SYSTEM_OPERATOR = new UserType(0L);
  public static final UserType USER = new UserType(1L);

  private long num;

  private UserType(long num) {
    this.num = num;
  }

  public long getNum() {
    return num;
  }

  public String toString() {
    return num == 0L ? "SO" : num == 1L ? "USER" : "UserType(" + num + ")";
  }
}
