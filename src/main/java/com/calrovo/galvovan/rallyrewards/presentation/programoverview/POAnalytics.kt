/*
 * Turns activity page identifiers into analytics page-event strings: a fixed map gives each known
 * identifier a readable name, and the lookup adds a constant path in front of that name.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview

/**
 * The private constructor keeps this outer class from being built, so callers reach the lookup
 * only through the nested object.
 */
internal class POAnalytics private constructor() {

    object AdobePageEvent {

        /**
         * Several colon screening identifiers map to the same name, so those separate pages report
         * the same event.
         */
        private var activityDetailsPageIdTrackers = mapOf(
            "RENEW.HRA.ATTEST" to "health risk assessment",
            "RENEW.SCREENING.ANNUALEXAM.ATTEST" to "annual physical",
            "RENEW.SCREENING.MAMMOGRAPHY.ATTEST" to "breast cancer screening",
            "RENEW.SCREENING.COLON.ANY.ATTEST" to "colon cancer screening",
            "RENEW.SCREENING.COLONOSCOPY.ATTEST" to "colon cancer screening",
            "RENEW.SCREENING.COLON.FLEXSIGMOID.ATTEST" to "colon cancer screening",
            "RENEW.SCREENING.COLON.FECALOCCULT.ATTEST" to "colon cancer screening",
            "RENEW.SCREENING.COLON.COLOGUARD.ATTEST" to "colon cancer screening",
            "RENEW.SCREENING.DIABETICEYE.ATTEST" to "eye exam",
            "RENEW.OSTEO.ATTEST" to "osteoporosis screening",
            "RENEW.FLU.ATTEST" to "q4 fall flu shot",
            "RENEW.WINTERFLU.ATTEST" to "q1 winter flu shot",
            "RENEW.PROVIDERCHECKINSURVEY.COMPLETE" to "provider checkin",
            "RENEW.ACTIVE.MONTHLY.ALTERNATIVE.ATTEST" to "active alternative",
            "RENEW.STEP.MONTHLY.DAILYDASH.ANY.COMPLETED" to "monthly steps"
        )

        fun getActivityDetailsEventLiteral(pageIdentifier: String) =
            activityDetailsPageIdTrackers[pageIdentifier].orEmpty()
                .let {
                    // An unknown key becomes empty through orEmpty and returns "" with no prefix,
                    // while "RENEW.FLU.ATTEST" gives the path ending in "q4 fall flu shot".
                    if (it.isEmpty()) {
                        ""
                    } else {
                        "uhc:rallyapp:wellness:rewards:activity detail:$it"
                    }
                }
    }
}
