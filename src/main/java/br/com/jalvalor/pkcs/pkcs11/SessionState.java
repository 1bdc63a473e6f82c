package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The state of a session (CK_STATE): 0 read-only public, 1 read-only user, 2 read/write public,
 * 3 read/write user, 4 read/write security officer.
 */
public class SessionState implements Serializable {
  private long state;

  public SessionState(long state) {
    this.state = state;
  }

  public boolean isLoggedUser() {
    return state == 1L || state == 3L;
  }

  public boolean isLoggedSo() {
    return state == 4L;
  }

  public String toString() {
    return "SessionState(" + state + ")";
  }
}
