/*
 * Empty marker interface: types declare it only as a tag, and it adds no members.
 */
package net.welvedor.loudly.di

interface Injectable
