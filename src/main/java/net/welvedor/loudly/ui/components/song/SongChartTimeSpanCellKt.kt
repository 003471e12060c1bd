package net.welvedor.loudly.ui.components.song
