package net.welvedor.loudly.ui.helpers
