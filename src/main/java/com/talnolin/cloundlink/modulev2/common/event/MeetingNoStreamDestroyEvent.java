package com.talnolin.cloundlink.modulev2.common.event;

/**
 * EventBus event: the no-stream prompt ended the meeting, so the meeting screens close.
 */
public class MeetingNoStreamDestroyEvent {
}
