// Stand-in for AgentWeb: settings that are also told which AgentWeb they belong to, once it is
// built.
package com.just.agentweb;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
