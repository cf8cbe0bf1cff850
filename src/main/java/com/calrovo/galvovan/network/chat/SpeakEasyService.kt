/*
 * An interface with no members, so implementing it adds no methods.
 */
package com.calrovo.galvovan.network.chat

interface SpeakEasyService
