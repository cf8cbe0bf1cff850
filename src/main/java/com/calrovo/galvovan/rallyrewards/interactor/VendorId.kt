/*
 * Enumerates vendor identifiers, each paired with the string stored in its value, for the about,
 * discount, finder, bill pay, FAQ and usage-guide entries.
 */
package com.calrovo.galvovan.rallyrewards.interactor

enum class VendorId(val value: String) {
    SOLUTRAN_ABOUT("SolutranAbout"),
    SOLUTRAN_DISCOUNT("SolutranDiscount"),
    SOLUTRAN_FINDER("SolutranFinder"),
    SOLUTRAN_BILL_PAY("SolutranBillPay"),

    MNR_FAQ("MnRFaq"),
    MNR_UCARD_FAQ("MnRUcardFaq"),
    MNR_UCARD_HOW_TO_USE("MnRUcardHowtoUse")
}
