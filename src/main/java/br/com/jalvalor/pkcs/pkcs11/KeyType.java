package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The kind of a key object, as given by its object class.
 */
public class KeyType implements Serializable {
  public static final KeyType PUBLIC = new KeyType("public");
  public static final KeyType PRIVATE = new KeyType("private");
  public static final KeyType SECRET = new KeyType("secret");

  private String name;

  private KeyType(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
