/*
 * Declares the Speakeasy REST endpoints as a Retrofit interface, where every path starts with
 * networkVersion, is scoped by a productVariant path segment, and carries the key as the "sig"
 * query parameter. Most methods are suspend functions that Retrofit runs as coroutine calls and
 * deserializes into response entities. The transcript download is a streaming Call that the caller
 * executes or enqueues itself. The typing calls return Response<Unit>, so callers can read the
 * status code without parsing a body.
 */
package com.telreren.android.chat.networking.services

import com.telreren.android.chat.networking.entities.GetAttachmentResponse
import com.telreren.android.chat.networking.entities.GetRoomsResponse
import com.telreren.android.chat.networking.entities.GetSendBirdUserResponse
import com.telreren.android.chat.networking.entities.GetSurveyResponse
import com.telreren.android.chat.networking.entities.PostCreateRoomBody
import com.telreren.android.chat.networking.entities.PostCreateRoomResponse
import com.telreren.android.chat.networking.entities.PutArchiveRoomBody
import com.telreren.android.chat.networking.entities.PutArchiveRoomResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Annotation values must be compile-time constants, so the version prefix is a const; changing it
 * moves every endpoint below at once.
 */
private const val networkVersion: String = "speakeasy/v1"

/**
 * Speakeasy REST service.
 */
interface SpeakEasyNetworkService {

    /**
     * Sends statusType=active unless the caller passes another value.
     */
    @GET("$networkVersion/member/{productVariant}/rooms")
    suspend fun getRooms(
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String,
        @Query("statusType") statusType: String = "active"
    ): GetRoomsResponse

    /**
     * Creates a room with the same path as getRooms, told apart only by the POST verb and the
     * serialized body.
     */
    @POST("$networkVersion/member/{productVariant}/rooms")
    suspend fun createRoom(
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String,
        @Body postCreateRoomBody: PostCreateRoomBody
    ): PostCreateRoomResponse

    @PUT("$networkVersion/member/{productVariant}/rooms/{roomId}")
    suspend fun archiveRoom(
        @Path("roomId") roomId: String,
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String,
        @Body putArchiveRoomBody: PutArchiveRoomBody = PutArchiveRoomBody()
    ): PutArchiveRoomResponse

    /**
     * Issues a PUT to the client resource rather than a GET, despite its name.
     */
    @PUT("$networkVersion/member/{productVariant}/client")
    suspend fun getSendBirdUser(
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String
    ): GetSendBirdUserResponse

    @GET("$networkVersion/member/{productVariant}/rooms/{roomId}/survey")
    suspend fun getSurveyURL(
        @Path("roomId") roomId: String,
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String
    ): GetSurveyResponse

    @Streaming
    @GET("$networkVersion/member/{productVariant}/rooms/{roomId}/transcript")
    fun getTranscript(
        @Path("roomId") roomId: String,
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String
    ): Call<ResponseBody>

    @GET("$networkVersion/member/{productVariant}/rooms/{roomId}/attachments")
    suspend fun getAttachments(
        @Path("roomId") roomId: String,
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String
    ): GetAttachmentResponse

    /**
     * For a suspend function returning Response, a non-2xx status does not throw; the caller must
     * check isSuccessful.
     */
    @PUT("$networkVersion/member/{productVariant}/rooms/{roomId}/startTyping")
    suspend fun sendStartTyping(
        @Path("productVariant") productVariant: String,
        @Path("roomId") roomId: String,
        @Query("sig") masheryApiKey: String
    ): Response<Unit>

    @PUT("$networkVersion/member/{productVariant}/rooms/{roomId}/stopTyping")
    suspend fun sendStopTyping(
        @Path("productVariant") productVariant: String,
        @Path("roomId") roomId: String,
        @Query("sig") masheryApiKey: String
    ): Response<Unit>

    /**
     * With no declared return type this returns Unit, and a non-2xx status surfaces as an
     * HttpException.
     */
    @PUT("$networkVersion/member/{productVariant}/heartbeat")
    suspend fun sendHeartbeat(
        @Path("productVariant") productVariant: String,
        @Query("sig") masheryApiKey: String
    )
}
