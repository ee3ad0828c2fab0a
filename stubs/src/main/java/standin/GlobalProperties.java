// Part of the stand-in for Fabric Loader (which cannot be had here): the global property store
// that Mixin asks its environment for, kept in a plain map.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class GlobalProperties implements IGlobalPropertyService
{
    record PropertyKey(String Name) implements IPropertyKey
    {
    }

    private final Map<IPropertyKey, Object> Values = new HashMap<>();

    @Override
    public IPropertyKey resolveKey(String Name)
    {
        return new PropertyKey(Name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey Key)
    {
        return (T) Values.get(Key);
    }

    @Override
    public void setProperty(IPropertyKey Key, Object Value)
    {
        Values.put(Key, Value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey Key, T DefaultValue)
    {
        return (T) Values.getOrDefault(Key, DefaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey Key, String DefaultValue)
    {
        Object Value = Values.get(Key);
        return Value == null ? DefaultValue : Value.toString();
    }
}
