package com.talnolin.share_lib

/**
 * The channels an invitation can be shared through.
 */
enum class ShareMode {
    WEI_CHAT_MODE,
    SMS_MODE,
    EMAIL_MODE,
    COPY_LINK_MODE
}
