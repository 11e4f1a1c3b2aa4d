package com.nortevio.data;

/**
 * Request body of WwwApi.ssoBindAccount.
 */
public class Authentication {
}
