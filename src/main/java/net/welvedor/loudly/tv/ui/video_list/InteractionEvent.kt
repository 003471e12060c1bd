/*
 * Argument-free interaction events, each a single object instance.
 */
package net.welvedor.loudly.tv.ui.video_list

sealed class InteractionEvent {
  object PlayCount : InteractionEvent()
  object LikeVideo : InteractionEvent()
  object LikeTrivia : InteractionEvent()
  object CommentUpdate : InteractionEvent()
}
