/*
 * Lists the two modes a survey entry fragment can be shown in.
 */
package com.calrovo.galvovan.healthprofile.bundle

public enum class ViewType {
	MINI_SURVEY,

	HEALTH_PROFILE
}
