/*
 * Builds the parts of a multipart GraphQL upload that submits a reimbursement amount, date and
 * JPEG image. All request bodies and the image part are built eagerly when the object is
 * constructed. The caller sends operationsRequestBody, mapRequestBody and getImagePart() together.
 */
package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.common.gson.LocalDateConverter
import java.math.BigDecimal
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

data class ActivityReimbursementRequest(
    private val amount: BigDecimal,
    private val expenseDate: LocalDate,
    private val imageByteArray: ByteArray
) {
    /**
     * Formatting uses LocalDateConverter.FORMATTER so the date string matches the converter used
     * elsewhere.
     */
    private val formattedDate: String = LocalDateConverter.FORMATTER.format(expenseDate)

    private val byteArrayRequestBody =
        imageByteArray.toRequestBody("image/jpeg".toMediaType(), 0, imageByteArray.size)
    /**
     * ${'$'} emits a literal dollar sign, which Kotlin would otherwise read as a template.
     * expenseFile stays null here; the server takes the file from the part that the map names.
     * amount goes in unquoted as a JSON number.
     */
    val operationsRequestBody = """
                { "query": "mutation(${'$'}amount: Money!, ${'$'}expenseDate: LocalDate!, ${'$'}expenseFile: Upload!) { reimburse(amount: ${'$'}amount, expenseDate: ${'$'}expenseDate, expenseFile: ${'$'}expenseFile) }", "variables": { "expenseFile": null, "amount": ${amount}, "expenseDate": "${formattedDate}" }}
            """.trimIndent().toRequestBody()
    /**
     * The key "0" must equal the form-data name of imagePart, or the file is not bound to
     * variables.expenseFile.
     */
    val mapRequestBody = """
                { "0": ["variables.expenseFile"] }
            """.trimIndent().toRequestBody()
    /**
     * Part "0" carries the JPEG bytes under a fixed filename.
     */
    private val imagePart = MultipartBody.Part.createFormData(
        name = "0",
        filename = "reimbursement_file.jpeg",
        byteArrayRequestBody
    )

    fun getImagePart(): MultipartBody.Part {
        return imagePart
    }

    // Compares the image by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActivityReimbursementRequest

        if (amount != other.amount) return false
        if (expenseDate != other.expenseDate) return false
        if (!imageByteArray.contentEquals(other.imageByteArray)) return false

        return true
    }

    /**
     * Uses contentHashCode so the hash agrees with the content-based equals: equal arrays give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + expenseDate.hashCode()
        result = 31 * result + imageByteArray.contentHashCode()
        return result
    }
}
