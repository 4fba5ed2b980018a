package com.easemob.chat;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): the body of a
 * message (only text bodies exist here).
 */
public abstract class MessageBody {
}
