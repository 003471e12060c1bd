// Stand-in for Zendesk (not served): there is no support desk to sign in to, so the identity is not needed.
package zendesk.core

enum class Zendesk {
    INSTANCE;

    /**
     * Does nothing here, where Zendesk keeps the identity for later requests.
     */
    fun setIdentity(identity: Identity) {}
}
