/*
 * Declares no members, so implementing it requires no methods.
 */
package com.calrovo.galvovan.sharedpreferences.core

interface CryptoProvider {

}
