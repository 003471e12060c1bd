/*
 * Names the account creation stages: checking a username, registering and logging in.
 */
package net.welvedor.loudly.ui.components.account_creation

enum class AccountCreationStep {
    UsernameCheck,
    Register,
    Login
}
