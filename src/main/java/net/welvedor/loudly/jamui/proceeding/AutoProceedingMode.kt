package net.welvedor.loudly.jamui.proceeding

/**
 * Indicates how auto-proceeding steps through nested proceedings.
 */
enum class AutoProceedingMode {
    /**
     * Auto-proceeding goes through Proceeding.shallowSubsequent, and may skip nested elements.
     */
    Shallow,

    /**
     * Auto-proceeding goes through Proceeding.deepSubsequent, and may step into nested elements.
     */
    Deep
}
