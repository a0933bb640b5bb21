/*
 * A ConnectionException subtype, built with or without a message text.
 */
package com.telsavio.kstomp;

public class DecoderError extends ConnectionException
{

  public DecoderError(String msg)
  {
    super(msg);
  }

  public DecoderError()
  {
  }

}
