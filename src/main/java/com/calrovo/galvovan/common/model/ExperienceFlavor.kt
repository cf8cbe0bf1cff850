package com.calrovo.galvovan.common.model

/** Represents the different experiences flavors which may be available to users. */
enum class ExperienceFlavor { RALLY, UHC }
