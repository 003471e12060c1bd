package net.welvedor.loudly.ui.components.discover
