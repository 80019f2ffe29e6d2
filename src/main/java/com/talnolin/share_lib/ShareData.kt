package com.talnolin.share_lib

/**
 * The meeting invitation every share channel builds its text from.
 */
class ShareData {
    /** Name of the person who invites. */
    var owner: String? = null
    var title: String? = null
    /** Time span of the meeting as shown. */
    var date: String? = null
    /** Guest link; may be empty. */
    var url: String? = null
    var meetingId: String? = null
    /** Guest password; may be empty. */
    var meetingPW: String? = null
    /** Whether the client is matched to the server so the link can be shared as a web page. */
    var isMatchVert: Boolean = false
    /** The meeting is booked for later (not held now): the invitation then names its date. */
    var meetingBefore: Boolean = true
}
