package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * A session handle (CK_SESSION_HANDLE). close only marks this copy as closed: C_CloseSession is
 * called by the owner of the handle.
 */
public class SessionHandle implements Serializable {
  private long handle;
  private boolean closed;

  public SessionHandle(long handle) {
    this.handle = handle;
  }

  public long getHandle() {
    return handle;
  }

  public boolean isClosed() {
    return closed;
  }

  public void close() {
    closed = true;
  }

  public String toString() {
    return "SessionHandle(" + handle + (closed ? ", closed)" : ")");
  }
}
