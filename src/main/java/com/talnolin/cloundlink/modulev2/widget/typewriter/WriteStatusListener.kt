/*
 * Typewriter start and finish callbacks; both do nothing by default, so either can be overridden
 * alone.
 */
package com.talnolin.cloundlink.modulev2.widget.typewriter

interface WriteStatusListener {

    fun onWriteStart(view : TypeWriterTextView) : Unit{}

    fun onWriteFinish(view: TypeWriterTextView) : Unit{}
}
