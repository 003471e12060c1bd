package net.welvedor.loudly.ui.components.crew
