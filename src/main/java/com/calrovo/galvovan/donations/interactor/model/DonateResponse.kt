/*
 * Three donation outcomes; OTHER covers every case besides SUCCESS and PAST_LIMIT.
 */
package com.calrovo.galvovan.donations.interactor.model

enum class DonateResponse {
    SUCCESS,
    PAST_LIMIT,
    OTHER
}
