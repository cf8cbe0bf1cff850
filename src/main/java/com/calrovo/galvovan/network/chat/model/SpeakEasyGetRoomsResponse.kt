/*
 * Gives an ArrayList of room items its own type name, suited to a JSON body that is a top-level
 * array.
 */
package com.calrovo.galvovan.network.chat.model

class SpeakEasyGetRoomsResponse : ArrayList<SpeakEasyGetRoomsResponseItem>(){
    override val size: Int
        get() = super.size
    /**
     * Each override only calls ArrayList, so contains, indexOf and remove compare by the
     * data-class equals over all four fields.
     */
    override fun contains(element: SpeakEasyGetRoomsResponseItem): Boolean {
        return super.contains(element)
    }


    override fun indexOf(element: SpeakEasyGetRoomsResponseItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SpeakEasyGetRoomsResponseItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: SpeakEasyGetRoomsResponseItem): Boolean {
        return super.remove(element)
    }

}
