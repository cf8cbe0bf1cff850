package com.calrovo.galvovan.common.deeplink
