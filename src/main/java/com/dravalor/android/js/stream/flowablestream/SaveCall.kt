package com.dravalor.android.js.stream.flowablestream

/** Creates the concept of a non-copyable callback.
 *
 * This can be used to ensure that whenever you call out to outside code you are not currently in some other state
 * When you then leave this closure you **must** reenter the same state that you had before.
 * This is done by ensuring that `callingStack` is  0 and always is 0 before and after the call.
 * If it isn't the type will throw a fatalError.
 * This is useful if you want to ensure that a particular state can **never** be entered ever at the same time that any code is
 * running outside of the publisher; i.e to enforce a lock
 * */
class SaveCall<Subscriber>(private val subscriber: Subscriber) {

    /// If someone is calling their own code it always has a good reason to do so whether that be cancelling
    /// or providing a value and is executing inside of someone's else code.
    /// If this value ever exceeds 1 then throw an error because it means
    /// that someone has effectively taken ownership of the type without our knowledge.
    /// The new value is stored and the delegate is told about it.
    private var callingStack = 0
        /**
         * The new value is stored, so reads of callingStack return the current nesting depth.
         */
        private set(value) {
            // A nested call raises the value to 2 or more, and this check fires.
            if (value >= 2) {
                throw RuntimeException("Internal Inconsistency. \nCalls to subscriber should not be nested")
            }

            field = value

            // Inside call, the increment reports 1 and the decrement reports 0, so the delegate
            // sees calling out and then not calling out.
            this.delegate?.callingStackChanged(value)
        }

    var delegate: SaveCallDelegate? = null;

    /// Calls the callback to the delegate.
    /// You can imagine this as the point where the producer is in the middle of giving the
    /// consumer a value and while the consumer is getting this value it may access state or provide it's
    /// own state. Or to the case of cancel it should be prevented from completing its cancel if the
    /// producer is calling another method like a setCanDeliverNext
    fun call(call: (Subscriber) -> Unit) {
        // The count is recorded before the call so that a mismatch afterwards throws.
        val beforeCallCount = this.callingStack
        this.callingStack += 1
        // The callback runs synchronously. Anything it triggers on the delegate happens while the
        // delegate sees a count of 1.
        call(this.subscriber)
        this.callingStack -= 1

        if (beforeCallCount != this.callingStack) {
            throw RuntimeException("Internal inconsistency. \nCalls to subscriber should even out")
        }
    }
}
