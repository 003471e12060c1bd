package net.welvedor.loudly.uploads.ui.helpers.grid
