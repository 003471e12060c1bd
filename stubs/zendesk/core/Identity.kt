// Stand-in for Zendesk's Identity (not served).
package zendesk.core

interface Identity
