/*
 * Enumerates biometrics, each carrying an English key string in value and a second string in
 * spanish.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

/**
 * BLOOD_PRESSURE, BMI, CHOLESTEROL and BLOOD_SUGAR repeat the same camelCase string in both
 * fields, as do HDL, LDL and A1C; the rest pair an English value with different Spanish text, e.g.
 * BMI_INDEX.
 */
enum class Biometrics(val value: String, val spanish: String) {
    BLOOD_PRESSURE("bloodPressure", "bloodPressure"),
    BMI("bmi", "bmi"),
    BMI_INDEX("BMI", "IMC (índice de masa corporal) (kg/m2)"),
    CHOLESTEROL("cholesterol", "cholesterol"),
    CHOLESTEROL_TOTAL("Cholesterol Total", "Colesterol total"),
    CHOLESTEROL_HDL("HDL", "HDL"),
    CHOLESTEROL_LDL("LDL", "LDL"),
    CHOLESTEROL_TRIGLYCERIDES("Triglycerides", "Triglicéridos"),
    BLOOD_SUGAR("bloodSugar", "bloodSugar"),
    BLOOD_SUGAR_FASTING_GLUCOSE("Fasting Glucose", "Glucosa en ayunas"),
    BLOOD_SUGAR_A1C("A1C", "A1C"),
    SYSTOLIC("Systolic", "Sistólica"),
    DIASTOLIC("Diastolic", "Diastólica"),
    HEIGHT("Height", "Estatura"),
    WEIGHT("Weight", "Peso")
}
