package com.fennora.soco.portal.soco2host.controllers;

/**
 * The settings controller of the portal under /admin. The settings services log under its name;
 * its handlers come with the settings pages.
 */
public class Soco2HostController {
}
