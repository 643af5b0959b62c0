/*
 * Builds, for one channel id, a map from each child node id to the beacons attached to that node.
 * Each Label becomes a NodeBeacon that carries the label's text as its identifier and its scale as
 * its radius. Nodes whose beacon list ends up empty are left out of the map.
 */
package app.data2;

import app.content.model.NodeBeacon;
import app.functional.Converter;
import app.model2.Details;
import app.model2.Label;
import app.view.compat.AppUtils;
import data.repo.MetadataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeaconMapConverter
    implements Converter<String, Map<String, List<NodeBeacon>>>
{
    public final MetadataRepository repository;

    public BeaconMapConverter(MetadataRepository repository)
    {
        this.repository = repository;
    }

    @Override
    public Map<String, List<NodeBeacon>> convert(String channelId)
    {
        Map<String, List<NodeBeacon>> map = new HashMap<>();

        // Blocks the calling thread until the repository delivers the children, and one further
        // blocking query runs for each child node.
        List<Details> nodes = repository.getChildren(channelId).toBlocking().value();

        for (Details node : nodes)
        {
            String nodeId = node.id;

            List<NodeBeacon> beacons = new ArrayList<>();
            List<Label> labels = repository.getBeacons(nodeId).toBlocking().value();

            for (Label label : labels)
            {
                NodeBeacon beacon = NodeBeacon.NodeBeaconBuilder.nodeBeacon()
                        .withIdentifier(label.text)
                        .withRadius(label.scale)
                        .build();
                
                beacons.add(beacon);
            }

            // Only nodes with at least one beacon get an entry, so the map can have fewer keys
            // than the channel has children.
            if (AppUtils.hasItems(beacons)) {
                map.put(nodeId, beacons);
            }
        }

        return map;
    }
}
