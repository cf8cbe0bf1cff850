/*
 * An empty interface; implementers share only the type, with no members.
 */
package com.calrovo.galvovan.common.model

interface SettingsConfig
