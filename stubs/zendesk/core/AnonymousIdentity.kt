// Stand-in for Zendesk's AnonymousIdentity (not served).
package zendesk.core

class AnonymousIdentity private constructor() : Identity {

    class Builder {
        /**
         * Ignores the name, where Zendesk keeps it on the identity.
         */
        fun withNameIdentifier(name: String?) = this

        fun build(): Identity = AnonymousIdentity()
    }
}
