package com.octopus.ad.model;

/** Stand-in for the Octopus ad SDK (not served): a location handed to the SDK. */
public class OctLocation {
}
