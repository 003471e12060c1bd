package net.welvedor.loudly.ui.components.video
