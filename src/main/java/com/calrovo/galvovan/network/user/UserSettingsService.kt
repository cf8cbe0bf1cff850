/*
 * Has no members and so defines no Retrofit endpoints.
 */
package com.calrovo.galvovan.network.user

interface UserSettingsService
