package net.welvedor.loudly.ui.components.user
