package com.telreren.android.chat.sendbird.api
