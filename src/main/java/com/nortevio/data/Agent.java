package com.nortevio.data;

/**
 * Answer of DomainApi.getAgent.
 */
public class Agent {
}
