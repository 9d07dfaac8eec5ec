// Stands in for the payment SDK's CFInvalidArgumentException: a payment builder was given a missing value.
package com.cashfree.pg.core.api.exception;

public class CFInvalidArgumentException extends CFException
{
    public CFInvalidArgumentException(String message)
    {
        super(message);
    }
}
